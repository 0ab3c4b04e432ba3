package app.tasks;

import app.runner.TaskRunner;

public abstract class BackgroundTask {
    public Object input;
    public final TaskRunner runner;

    public BackgroundTask(TaskRunner runner) {
        this.runner = runner;
    }

    /**
     * Subclasses cast this to their own parameter type inside process(), so the object set here
     * must match that task's expected class.
     */
    public Object getInput() {
        return input;
    }

    public abstract void process();

    /**
     * Returns this so calls can chain, as in task.setInput(x).execute().
     */
    public BackgroundTask setInput(Object input) {
        this.input = input;
        return this;
    }

    public BackgroundTask execute() {
        runner.run(this);
        return this;
    }

}
