package glide.module;

/**
 * Base class for modules that register components and implement {@link ModuleRegistrar}.
 */
public abstract class BaseGlideModule extends GlideModuleBase implements ModuleRegistrar {}
