/*
 * Declares the client contract that h_2 receives as its analytics client. Many methods take a name
 * plus one value or an array of values and a h0_2.b_2 category. Others return state such as a
 * Context, Proxy, Calendar, Bitmap, maps or a list. Several set or read boolean flags. Three
 * operations, J, W and l, return a Future, so their work can finish after the call returns.
 */
package com.localytics.androidx;

import android.content.Context;
import android.graphics.Bitmap;

import java.net.Proxy;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public interface j0_2
{
    void A(String name, long[] values, h0_2.b_2 category);

    int B();

    Calendar C();

    void D(String name, long[] values, h0_2.b_2 category);

    Map E();

    void F();

    void G(String name, long value, h0_2.b_2 category);

    String H();

    boolean I();

    Future J();

    void K(String name, Map values, long value, String text);

    void L(boolean enabled);

    boolean M();

    boolean N();

    /**
     * h_2 passes this proxy to v1_2.a when it opens the connection that downloads a rich-push
     * image.
     */
    Proxy O();

    void P(String value);

    /**
     * h_2 uses this Context to build notifications, look up the notification service and launch
     * deep links.
     */
    Context Q();

    boolean R();

    void S(String name, long[] values, h0_2.b_2 category);

    void T(String name, h0_2.b_2 category);

    h0_2.a_2 U();

    void V(Map values);

    Future W();

    void X(String name, String value, h0_2.b_2 category);

    void Y(String name, long value, h0_2.b_2 category);

    void Z(boolean enabled);

    void a(String value);

    void a0(String name, String[] values, h0_2.b_2 category);

    void b(String value);

    boolean b0();

    void c(String value);

    void c0(String name, String[] values, h0_2.b_2 category);

    void d(String value);

    long e();

    String f();

    void g(boolean enabled);

    boolean h();

    void i(boolean enabled);

    boolean j();

    boolean k();

    Future l();

    void m(String name, long value, h0_2.b_2 category);

    Bitmap n();

    void o(String name, Map values);

    boolean p();

    Map q();

    void r(int index, String value);

    String s();

    void t(String name, String[] values, h0_2.b_2 category);

    List u();

    void v(boolean enabled);

    String w();

    void x();

    void y(String value);

    void z();
}
