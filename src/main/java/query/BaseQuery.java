package query;

import android.content.Context;

/**
 * Base of the usage queries: holds the context they were made in and returns their figures.
 */
public abstract class BaseQuery {
  public final Context context;

  public BaseQuery(Context context) {
    this.context = context;
  }

  /**
   * Runs the queries and returns their figures.
   */
  public abstract Object getUsageStats();
}
