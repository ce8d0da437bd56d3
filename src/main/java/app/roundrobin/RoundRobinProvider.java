package app.roundrobin;

import j6.g0_2;
import j6.h0_2;
import j6.n0_2;

import java.util.Map;

public final class RoundRobinProvider extends h0_2 {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Returns a fixed value of 5.
     */
    @Override
    public int c() {
        return 5;
    }

    @Override
    public boolean d() {
        return true;
    }

    /**
     * Name under which this provider is registered: "round_robin".
     */
    @Override
    public String b() {
        return "round_robin";
    }

    /**
     * Returns the same fixed result whatever map is passed.
     */
    @Override
    public n0_2.b_2 e(Map<String, ?> foo) {
        return new n0_2.b_2("no service config");
    }

    /**
     * Each call builds a new balancer bound to the given helper.
     */
    @Override
    public final g0_2 a(g0_2.c_2 helper) {
        return new RoundRobinLoadBalancer(helper);
    }
}
