package glide.module;

/**
 * Module type that {@link GlideModuleLoader} instantiates by class name.
 */
@Deprecated
public interface GlideModule extends ComponentRegistrar, ModuleRegistrar {}
