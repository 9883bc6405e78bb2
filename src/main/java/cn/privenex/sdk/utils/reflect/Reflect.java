package cn.privenex.sdk.utils.reflect;

import java.lang.reflect.Method;

/**
 * Calls an object's public method by name with the given arguments.
 */
public class Reflect {

    private final Object object;

    private Reflect(Object object) {
        this.object = object;
    }

    public static Reflect on(Object object) {
        return new Reflect(object);
    }

    /**
     * The result of the first public method of that name whose parameters take the arguments.
     */
    public Object call(String name, Object... args) {
        // getMethods includes inherited public methods in no fixed order. Among overloads that all
        // accept the arguments, which one is picked is not fixed.
        for (Method method : object.getClass().getMethods()) {
            if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                try {
                    method.setAccessible(true);
                    return method.invoke(object, args);
                } catch (Exception e) {
                    // An exception thrown by the method arrives wrapped twice: in
                    // InvocationTargetException, then in RuntimeException.
                    throw new RuntimeException("call " + name, e);
                }
            }
        }
        throw new RuntimeException("no method " + name + " on " + object.getClass().getName());
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // isInstance is false for primitive types, so a boxed argument never matches an int or
            // boolean parameter. A null argument matches any parameter.
            if (args[i] != null && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
