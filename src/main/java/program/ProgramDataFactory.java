package program;

import android.util.Log;

import app.lorranor.Course;
import app.lorranor.Request2;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.architecture.data.net.model.PlanEntity;

import mapper.PlanMapper;
import mapper.PlanRequestMapper;

/**
 * Makes the plan for the questionnaire's answers: the answers go to the plan service, and its plan
 * becomes a Course. No plan (no answer, or an error) gives the empty course.
 */
public class ProgramDataFactory {
    private final String code;

    public ProgramDataFactory(String code) {
        this.code = code;
    }

    public Course create(Request2 request) {
        PlanEntity plan = null;
        try {
            plan = App.getPlanService()
                    .getPlan(code, new PlanRequestMapper().toPlanRequest(request))
                    .execute()
                    .body();
        } catch (Exception e) {
            Log.e("ProgramDataFactory", "The plan could not be fetched", e);
        }
        return new PlanMapper().toPlan(plan);
    }
}
