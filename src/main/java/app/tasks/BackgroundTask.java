/*
 * Base for tasks that keep a runner and one input; setInput and execute return the task so calls
 * chain, and execute passes the task itself to the runner.
 */
package app.tasks;

import app.runner.TaskRunner;

public abstract class BackgroundTask<I> {
    public I input;
    public final TaskRunner runner;

    public BackgroundTask(TaskRunner runner) {
        this.runner = runner;
    }

    public I getInput() {
        return input;
    }

    public abstract void process();

    public BackgroundTask<I> setInput(I input) {
        this.input = input;
        return this;
    }

    public BackgroundTask<I> execute() {
        runner.execute(this);
        return this;
    }

}
