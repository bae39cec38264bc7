/*
 * Concrete binding for the refresh-info card, which has no bound variables. The constructor maps
 * the layout's views into an array and passes the two text views to the base class. A single dirty
 * flag is set by invalidateAll and cleared by executeBindings, so hasPendingBindings is true only
 * between those calls.
 */
package com.huawei.appmarket.hiappbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwtextview.widget.HwTextView;

import unnamed.IdRes2;

public class HiappbaseRefreshinfoCardBindingImpl extends HiappbaseRefreshinfoCardBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    @NonNull
    public final LinearLayout mboundView0;

    static {
        // Maps view ids to slots in the array that mapBindings fills: slot 0 is the root, 1 the
        // prompt and 2 the refresh-info view.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(IdRes2.prompt_id, 1);
        sViewsWithIds.put(IdRes2.refresh_info_id, 2);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // The layout declares no variables, so every variable id is reported as handled and its
        // value ignored.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public HiappbaseRefreshinfoCardBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Three slots cover the root plus the two id-mapped views.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    public HiappbaseRefreshinfoCardBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (HwTextView) objArr[1], (HwTextView) objArr[2]);
        // Starts fully dirty; invalidateAll below then sets the flag to 1 and schedules a rebind.
        this.mDirtyFlags = -1;
        LinearLayout linearLayout = (LinearLayout) objArr[0];
        this.mboundView0 = linearLayout;
        // Clears the root LinearLayout's tag before setRootTag stores this binding on the view.
        linearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are bound, so no field change ever marks the binding dirty.
        return false;
    }
}
