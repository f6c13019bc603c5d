// Stand-in for Firebase Storage's task listener set: not served here.
package com.google.firebase.storage;

import java.util.*;

public class A_2 {
    public final List<Object> a = new ArrayList<>();
    public final List<Object> b = new ArrayList<>();
    public final Owner c = new Owner();

    public static class Owner {
        public final Object a = new Object();
    }
}
