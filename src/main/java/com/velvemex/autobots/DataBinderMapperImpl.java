package com.velvemex.autobots;

import android.util.SparseIntArray;

import b.l.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds no layouts of its own; the lookup table is empty.
 */
public class DataBinderMapperImpl extends c_2 {

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public List<c_2> a() {
        // Lookups are delegated to the base data-binding library mapper.
        ArrayList<c_2> result = new ArrayList<c_2>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

}
