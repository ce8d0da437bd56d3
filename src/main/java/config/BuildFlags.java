package config;

/**
 * Build variant constants; variant 2 builds leave the store blocking rules alone.
 */
public final class BuildFlags {

    public static final int variant = 1;

    private BuildFlags() {
    }
}
