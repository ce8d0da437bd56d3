/*
 * Creates a GlideModule from a class name by reflection. The class must exist, have a no-argument
 * constructor and implement GlideModule; each failure is turned into an unchecked exception.
 */
package glide.module;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Loads Glide modules by class name.
 */
@Deprecated
public final class GlideModuleLoader {
  public static GlideModule loadGlideModule(String clzName) {
    Class<?> clz;
    try {
      clz = Class.forName(clzName);
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
    }
    Object module;
    try {
      // getDeclaredConstructor finds a no-argument constructor of any visibility, but newInstance
      // still throws IllegalAccessException when that constructor is not accessible.
      Constructor<?> constructor = clz.getDeclaredConstructor();
      module = constructor.newInstance();
    } catch (InstantiationException e) {
      rethrowInstantiationFailure(clz, e);
      // rethrowInstantiationFailure always throws, but the compiler cannot see that, so this throw
      // lets module count as assigned after the try.
      throw new AssertionError("Failed to rethrow instantiation failure");
    } catch (IllegalAccessException e) {
      rethrowInstantiationFailure(clz, e);
      throw new AssertionError("Failed to rethrow instantiation failure");
    } catch (NoSuchMethodException e) {
      rethrowInstantiationFailure(clz, e);
      throw new AssertionError("Failed to rethrow instantiation failure");
    } catch (InvocationTargetException e) {
      rethrowInstantiationFailure(clz, e);
      throw new AssertionError("Failed to rethrow instantiation failure");
    }
    // Any class with a usable constructor gets instantiated before this type check runs.
    if (!(module instanceof GlideModule)) {
      throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }
    return (GlideModule) module;
  }

  public static void rethrowInstantiationFailure(Class<?> clz, ReflectiveOperationException e) {
    throw new RuntimeException(
        "Unable to instantiate GlideModule implementation for " + clz, e);
  }
}
