package ir.norsavia.profilemanager;

public final class R {
    private R() {
    }

}
