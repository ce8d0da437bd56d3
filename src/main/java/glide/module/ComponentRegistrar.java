package glide.module;

import com.bumptech.glide.i;

/**
 * Deprecated; GlideModule combines it with ModuleRegistrar into the type the loader instantiates.
 */
@Deprecated
public interface ComponentRegistrar {
  /**
   * Registers this module's components with the given {@link i}.
   */
  void registerComponents(i glide);
}
