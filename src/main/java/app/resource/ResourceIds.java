/*
 * Exposes one fixed integer resource identifier as a static constant.
 */
package app.resource;

public abstract class ResourceIds {
  public static final int resourceId;

  static {
    resourceId = 2131230887;
  }
}
