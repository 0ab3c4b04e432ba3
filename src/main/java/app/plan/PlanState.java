package app.plan;

import com.dratatia.lorranor.architecture.presentation.myplan.MyPlanState;

/**
 * What My plan shows: 1 no plan yet, 2 the current week (with its chart data), 3 a plan to renew,
 * 4 a plan that needs a subscription.
 */
public class PlanState {
    public static final int NO_PLAN = 1;
    public static final int CURRENT = 2;
    public static final int ENDED = 3;
    public static final int SUBSCRIPTION_NEEDED = 4;

    private final int type;
    private final MyPlanState chartData;

    public PlanState(int type, MyPlanState chartData) {
        this.type = type;
        this.chartData = chartData;
    }

    public int getType() {
        return type;
    }

    public MyPlanState getChartData() {
        return chartData;
    }
}
