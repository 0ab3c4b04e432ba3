/*
 * Checks whether the recommendations accept a request and, if so, asks the program factory for a
 * course and reports it through onLoaded. A course with no lessons or no sessions, or a request
 * that does not match, is reported through onEmpty. A null input returns without either callback.
 */
package app.tasks;

import app.lorranor.Course;
import app.lorranor.Recommendations;
import app.lorranor.Request2;
import app.runner.TaskRunner;
import program.ProgramDataFactory;

public class SoundScapeSetupUseCase extends BackgroundTask<SoundScapeSetupUseCase.Params> {

    public final ProgramDataFactory loader;
    public final Callback callback;

    public SoundScapeSetupUseCase(TaskRunner taskRunner, ProgramDataFactory loader, Callback callback) {
        super(taskRunner);
        this.callback = callback;
        this.loader = loader;
    }

    @Override
    public void process() {
        Params params = getInput();
        if (params == null) {
            return ;
        }
        Request2 request = params.getRequest();
        // The factory is called only after a match, so a rejected request never creates a course.
        if (params.getScape().matches(request)) {
            Course course = loader.create(request);
            // Both lists must be non-empty; for instance, a course with lessons but no sessions
            // still goes to onEmpty.
            if (course.getLessons().isEmpty() || course.getSessions().isEmpty()) {
                callback.onEmpty();
            } else {
                callback.onLoaded(course);
            }
        } else {
            callback.onEmpty();
        }
    }

    public interface Callback {

        void onLoaded(Course course);

        void onEmpty();
    }

    public static final class Params {

        public final Recommendations scape;
        public final Request2 request;

        public Params(Recommendations scape, Request2 request) {
            this.scape = scape;
            this.request = request;
        }

        private Recommendations getScape() {
            return scape;
        }

        private Request2 getRequest() {
            return request;
        }

        public static Params of(Recommendations scape, Request2 request) { return new Params(scape, request);}
    }
}
