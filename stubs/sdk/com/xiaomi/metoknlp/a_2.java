/*
 * Stand-in for the push SDK's device-discovery sink (stubs/, see README): the context given to
 * n.a(Context) implements it and receives the finished record as JSON text.
 */
package com.xiaomi.metoknlp;

public interface a_2 {

    void a(String meta);
}
