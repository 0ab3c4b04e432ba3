/*
 * Answers questions about the host app's own package through PackageManager: its label, whether it
 * declares a given activity, receiver or service (by exact name or by subclass) that is enabled,
 * whether it declares or requests a permission, and whether another package is installed. Most
 * checks fetch PackageInfo through getPackageInfo2 with the flags they need and treat a null
 * result as no. Component checks also ask for disabled components and leave the decision to
 * isComponentEnabled, which combines the runtime setting with the manifest state.
 */
package com.localytics.androidx;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

public abstract class PackageUtils
{

    public static CharSequence getApplicationName(final Context context, final Logger logger)
    {
        try
        {
            // Any failure, including an unknown package, is logged and turns into an empty label.
            final ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            return context.getPackageManager().getApplicationLabel(appInfo);
        }
        catch (final Throwable t)
        {
            logger.log(Logger.LogLevel.WARN, "Failed to get application name", t);
        }

        return "";
    }

    public static PackageInfo getPackageInfo2(final Context context, final int flags, final Logger logger)
    {

        try
        {
            // Returns null on any failure; every caller in this class checks for null before
            // reading fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        }
        catch(final Throwable t)
        {
            logger.log(Logger.LogLevel.WARN, "Failed to retrieve package info.", t);
        }

        return null;
    }

    public static boolean hasActivity(final Context context, final String clazz, final Logger logger)
    {
        // GET_DISABLED_COMPONENTS makes components disabled in the manifest show up as well, so
        // the enabled check, not the listing, decides the result.
        final PackageInfo packageInfo = getPackageInfo2(context, PackageManager.GET_ACTIVITIES | PackageManager.GET_DISABLED_COMPONENTS, logger);

        return null != packageInfo && isNamedComponentEnabled(context, packageInfo.activities, clazz, logger);
    }

    public static boolean hasReceiverSubclass(final Context context, final String clazz, final Logger logger)
    {
        final PackageInfo packageInfo = getPackageInfo2(context, PackageManager.GET_RECEIVERS | PackageManager.GET_DISABLED_COMPONENTS, logger);

        return null != packageInfo && isSubclassComponentEnabled(context, packageInfo.receivers, clazz, logger);
    }

    public static boolean hasServiceSubclass(final Context context, final String clazz, final Logger logger)
    {
        final PackageInfo packageInfo = getPackageInfo2(context, PackageManager.GET_SERVICES | PackageManager.GET_DISABLED_COMPONENTS, logger);

        return null != packageInfo && isSubclassComponentEnabled(context, packageInfo.services, clazz, logger);
    }

    public static boolean hasReceiver(final Context context, final String clazz, final Logger logger)
    {
        final PackageInfo packageInfo = getPackageInfo2(context, PackageManager.GET_RECEIVERS | PackageManager.GET_DISABLED_COMPONENTS, logger);

        return null != packageInfo && isNamedComponentEnabled(context, packageInfo.receivers, clazz, logger);
    }

    public static boolean hasService(final Context context, final String clazz, final Logger logger)
    {
        final PackageInfo packageInfo = getPackageInfo2(context, PackageManager.GET_SERVICES | PackageManager.GET_DISABLED_COMPONENTS, logger);

        return null != packageInfo && isNamedComponentEnabled(context, packageInfo.services, clazz, logger);
    }

    public static boolean isNamedComponentEnabled(final Context context, final ComponentInfo[] components, final String clazz, final Logger logger)
    {
        if (components != null)
        {
            for (final ComponentInfo component : components)
            {
                // Matching ignores case and the first match decides; later entries with the same
                // name are never looked at. A null clazz would throw here.
                if (clazz.equalsIgnoreCase(component.name))
                {
                    return isComponentEnabled(context, component);
                }
            }
        }

        return false;
    }

    public static boolean isSubclassComponentEnabled(final Context context, final ComponentInfo[] components, final String clazz, final Logger logger)
    {
        try
        {
            // If the base class cannot be loaded, the method returns false.
            final Class<?> baseClass = Class.forName(clazz);

            if (components != null)
            {
                for (final ComponentInfo component : components)
                {
                    try
                    {
                        // Check if this component's class is a subclass of the given class
                        final Class<?> componentClass = Class.forName(component.name);
                        // The given class itself is left out by a case-sensitive comparison, so
                        // only a true subclass counts, and the first one found decides the result.
                        if (baseClass.isAssignableFrom(componentClass) && !component.name.equals(clazz))
                        {
                            return isComponentEnabled(context, component);
                        }
                    }
                    catch (final ClassNotFoundException|NoClassDefFoundError e)
                    {
                        // Ignore if the class is not found, continue on
                    }
                }
            }
        }
        catch (final ClassNotFoundException|NoClassDefFoundError e)
        {
            // Ignore if the class is not found, continue on
        }

        return false;
    }

    public static boolean isComponentEnabled(final Context context, final ComponentInfo component)
    {
        // check if component is enabled
        final ComponentName componentName = new ComponentName(context, component.name);
        // A runtime setting made through setComponentEnabledSetting takes precedence over the
        // manifest when it is explicitly enabled or disabled.
        final int mode = context.getPackageManager().getComponentEnabledSetting(componentName);

        switch (mode)
        {
            case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT:
                // The default state means there is no runtime override, so the manifest-declared
                // state reported by isEnabled applies.
                return component.isEnabled();
            case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
                return true;
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
                return false;
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
                // These states, and any unknown value, also fall back to isEnabled rather than
                // returning false.
                return component.isEnabled();
            default:
                return component.isEnabled();
        }
    }

    public static boolean isPackageInstalled(final Context context, final String packageName) {
        try {
            // Any throwable, such as NameNotFoundException for a missing package, is read as not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (final Throwable e) {
            return false;
        }
    }

    public static boolean hasPermission(final Context context, final String permissionName, final Logger logger)
    {
        // A permission counts as present if the app either defines it itself or requests it; both
        // comparisons ignore case.
        final PackageInfo packageInfo = getPackageInfo2(context, PackageManager.GET_PERMISSIONS, logger);
        if (packageInfo != null)
        {
            // check if declared explicitly
            if (packageInfo.permissions != null)
            {
                for (PermissionInfo p : packageInfo.permissions)
                {
                    if (permissionName.equalsIgnoreCase(p.name))
                    {
                        return true;
                    }
                }
            }
            // check if requested
            if (packageInfo.requestedPermissions != null)
            {
                for (final String requestedPermission : packageInfo.requestedPermissions)
                {
                    if (permissionName.equalsIgnoreCase(requestedPermission))
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean requestsPermission(final Context context, final String permission, final Logger logger) {
        // Unlike hasPermission, only requested permissions count here, not ones the app defines.
        final PackageInfo packageInfo = getPackageInfo2(context, PackageManager.GET_PERMISSIONS, logger);
        if (packageInfo != null && packageInfo.requestedPermissions != null) {
            for (final String requestedPermission : packageInfo.requestedPermissions) {
                if (permission.equalsIgnoreCase(requestedPermission)) {
                    return true;
                }
            }
        }

        return false;
    }
}
