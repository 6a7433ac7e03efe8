/*
 * Wraps a list so it can be mapped into a new list in the same order, then joined into one string.
 */
package com.cynemex.ai16.net;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Linq<T> {
    private final List<T> list;

    private Linq(List<T> list) {
        this.list = list;
    }

    /**
     * A null list becomes an empty one, so map and join never see null.
     */
    public static <T> Linq<T> of(List<T> list) {
        return new Linq<>(list == null ? new ArrayList<>() : list);
    }

    public <R> Linq<R> map(Mapper<T, R> mapper) {
        List<R> out = new ArrayList<>();
        for (T t : list) {
            out.add(mapper.map(t));
        }
        return new Linq<>(out);
    }

    public String join(String separator) {
        return TextUtils.join(separator, list);
    }

    public interface Mapper<T, R> {
        R map(T t);
    }
}
