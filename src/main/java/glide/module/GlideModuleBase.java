package glide.module;

/**
 * Base class for modules that only register components.
 */
public abstract class GlideModuleBase implements ComponentRegistrar {}
