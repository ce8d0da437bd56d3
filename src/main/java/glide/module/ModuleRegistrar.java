/*
 * Declares registerModule, which GlideModule inherits along with registerComponents.
 */
package glide.module;

@Deprecated
public interface ModuleRegistrar {

  void registerModule();
}
