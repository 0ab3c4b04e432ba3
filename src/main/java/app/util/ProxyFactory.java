package app.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * This class is used to create a Dynamic Proxy object which supports deferring the call to the object after it is
 * supplied
 */
public class ProxyFactory
{
	public final Class iface;

	public ProxyFactory(Class iface) {
		this.iface = iface;
	}


	/**
	 * java.lang.reflect.Proxy only implements interfaces, so other types are refused up front.
	 */
	public static <T> T create(Class<T> clazz) {
		if (!clazz.isInterface()) {
			throw new IllegalStateException("clazz must be an interface. Concrete or abstract classes cannot be created as proxies");
		}
		return (T) new ProxyFactory(clazz).createProxy();
	}

	/**
	 * Used to get a handle to the invocation handler to wire the implementation the proxy refers to
	 */
	public static ProxyControl controlOf(Object proxy) {
		// For an object not made by this factory, the control holds no handler: setTarget is
		// ignored and hasTarget is false.
		if (Proxy.isProxyClass(proxy.getClass())) {
			InvocationHandler invocationHandler = Proxy.getInvocationHandler(proxy);
			if (invocationHandler instanceof ProxyHandler) {
				return new ProxyControlImpl(((ProxyHandler) invocationHandler));
			}
		}
		return new ProxyControlImpl(null);
	}

	public final Object createProxy() {
		return Proxy.newProxyInstance(iface.getClassLoader(), new Class[]{iface}, new ProxyHandler());
	}

	public interface ProxyControl
	{
		void setTarget(Object target);

		boolean hasTarget();
	}

	public static class ProxyControlImpl implements ProxyControl
	{
		public final ProxyHandler handler;

		public ProxyControlImpl(ProxyHandler handler) {
			this.handler = handler;
		}

		@Override
		public void setTarget(Object target) {
			if (handler != null) {
				handler.setTarget(target);
			}
		}

		@Override
		public boolean hasTarget() {
			return handler != null && handler.target != null;
		}
	}

	public static class ProxyHandler implements InvocationHandler
	{
		public Object target;

		/**
		 * The target may be replaced at any time; each call goes to whichever target is set then.
		 */
		public void setTarget(Object target) {
			this.target = target;
		}

		private static Object defaultValue(Class<?> type) {
			if (type == boolean.class) return Boolean.FALSE;
			if (type == char.class) return Character.valueOf((char) 0);
			if (type == byte.class) return Byte.valueOf((byte) 0);
			if (type == short.class) return Short.valueOf((short) 0);
			if (type == long.class) return Long.valueOf(0L);
			if (type == float.class) return Float.valueOf(0f);
			if (type == double.class) return Double.valueOf(0d);
			return 0;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
			Object result;
			if (target != null) {
				result = method.invoke(target, args);
			} else {
				// return a default or null result based on the return type to conform to the contract of the method
				if (method.getReturnType().isPrimitive()) {
					result = defaultValue(method.getReturnType());
				} else {
					result = null;
				}
			}
			return result;
		}
	}
}
