/*
 * Reports card exposure to ExposureViewHolders in a RecyclerView, calling onVisible and
 * onInvisible as holders attach or detach, pages load, lifecycles pause or resume, and a
 * visibility LiveData flips. setDataSource and setLifecycle must come before the adapter is
 * attached: onAttachedToRecyclerView builds an AdapterEnforcer only when a data source is set, and
 * the enforcer copies the lifecycle at that point. After each adapter data change, the enforcer
 * counts holders detached and attached again, so rebinding is not reported as fresh exposure. The
 * adapter's pendingUpdate and updating flags are shared with the enforcer, which reads the first
 * and clears the second.
 */
package com.huawei.appgallery.foundation.ui.framework.cardkit.lifecycle;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;

import java.util.HashSet;

import unnamed.AdapterDataSource;
import unnamed.AppLogger;
import unnamed.ExposureViewHolder;

public abstract class BaseRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CardDataProvider.PageLoadListener {
    /**
     * Holders are added on bind and removed on recycle; shouldDispatch only checks whether the set
     * is empty.
     */
    public HashSet<RecyclerView.ViewHolder> attachedHolders = new HashSet<>();

    public AdapterDataSource dataSource;

    public Lifecycle lifecycle;

    /**
     * Set by onPageLoaded; the enforcer reads it to decide whether holders are reported during
     * held, deferred updates.
     */
    public boolean pendingUpdate = false;

    public AdapterEnforcer enforcer;

    /**
     * Set by callers through setUpdating, copied into deferUpdates on a data change, and cleared
     * by the enforcer once the rebinding count settles.
     */
    public boolean updating = false;

    @CallSuper
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Without a data source no enforcer exists, and every visibility callback below does
        // nothing.
        if (dataSource != null) {
            enforcer = new AdapterEnforcer();
            enforcer.attach(recyclerView, dataSource);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        attachedHolders.add(holder);
    }

    @CallSuper
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (enforcer != null) {
            enforcer.detach(recyclerView);
            // Dropping the enforcer turns later holder callbacks and onPageLoaded into no-ops
            // until the next attach.
            enforcer = null;
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof ExposureViewHolder) {
            if (enforcer != null) {
                enforcer.onHolderAttached((ExposureViewHolder) holder);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof ExposureViewHolder) {
            if (enforcer != null) {
                enforcer.onHolderDetached((ExposureViewHolder) holder);
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        attachedHolders.remove(holder);
        super.onViewRecycled(holder);
    }

    /**
     * Reports every visible holder invisible and marks a page update pending. CardDataProvider
     * calls this when a page finishes loading and before it clears its chunks.
     */
    @Override
    public void onPageLoaded() {
        if (enforcer == null) {
            return;
        }

        enforcer.dispatchVisibility(true);
        pendingUpdate = true;
    }

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void setDataSource(AdapterDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public abstract boolean hasMoreItems();

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    /**
     * Holds one attachment's observers and counters. Its pendingUpdate is set by each data change;
     * expectedHolders counts holders detached while it is set, and boundHolders counts those
     * attached again. enabled mirrors the LiveData and gates holder callbacks and lifecycle
     * events.
     */
    public class AdapterEnforcer {
        public LifecycleEventObserver lifecycleObserver;
        public LifecycleEventObserver destroyObserver;
        public Lifecycle adapterLifecycle;
        public Lifecycle activityLifecycle;

        public boolean pendingUpdate = false;
        public int expectedHolders = 0;
        public int boundHolders = 0;
        public RecyclerView.AdapterDataObserver dataObserver;
        public MutableLiveData<Boolean> liveData;
        public LiveDataObserver liveDataObserver;
        public boolean enabled = false;
        public boolean deferUpdates = false;
        public boolean holdUpdates = false;
        public RecyclerView recyclerView;
        public LinearLayoutManager layoutManager;

        /**
         * Each observer is removed only from the lifecycle it was added to.
         */
        public void removeLifecycleObservers() {
            if (adapterLifecycle != null) {
                adapterLifecycle.removeObserver(lifecycleObserver);
            }
            if (activityLifecycle != null) {
                activityLifecycle.removeObserver(destroyObserver);
            }
        }

        public void attach(@NonNull RecyclerView recyclerView, AdapterDataSource dataSource) {
            this.recyclerView = recyclerView;
            this.adapterLifecycle = lifecycle;
            // The cast requires a LinearLayoutManager; any other manager throws ClassCastException
            // here.
            this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            final LifecycleOwner lifecycleOwner = dataSource.getLifecycleOwner();
            this.liveData = dataSource.getVisibleLiveData();

            dataObserver = new AdapterChangeObserver() {
                @Override
                public void onChanged() {
                    // Any insert, move, remove or change starts a new pending update. More items
                    // to load holds updates, the caller's updating flag becomes deferUpdates, and
                    // the counters restart so they cover only this change.
                    holdUpdates = hasMoreItems();

                    pendingUpdate = true;
                    deferUpdates = updating;
                    resetCounters();
                }
            };

            // Without a FragmentActivity in the context chain, no destroy observer is added.
            if (findActivity(recyclerView.getContext()) != null) {
                activityLifecycle = findActivity(recyclerView.getContext()).getLifecycle();
            }

            registerAdapterDataObserver(dataObserver);

            lifecycleObserver = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {

                    if (!enabled) {
                        return;
                    }

                    // Pause stops deferring and reports visible holders invisible; resume reports
                    // them visible again. All events are ignored while disabled.
                    if (event == Lifecycle.Event.ON_PAUSE) {
                        deferUpdates = false;
                        dispatchVisibility(true);
                    } else if (event == Lifecycle.Event.ON_RESUME) {
                        dispatchVisibility(false);
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        removeLifecycleObservers();
                    }
                }
            };

            destroyObserver = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
                    if (!enabled) {
                        return;
                    }
                    // Activity destroy removes both lifecycle observers, not only this one.
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        removeLifecycleObservers();
                    }
                }
            };

            this.liveDataObserver = new LiveDataObserver();

            // Observed through the data source's owner, so LiveData stops delivering once that
            // owner is destroyed.
            liveData.observe(lifecycleOwner, liveDataObserver);

            if (activityLifecycle != null) {
                activityLifecycle.addObserver(destroyObserver);
            }

            if (adapterLifecycle != null) {
                adapterLifecycle.addObserver(lifecycleObserver);
            }
        }

        /**
         * Never dispatches while disabled. With no bound holders or no items, any pending update
         * is dropped and dispatch is allowed. Otherwise it dispatches when no update is pending,
         * or while updating with updates held.
         */
        public boolean shouldDispatch() {
            if (!enabled) {
                return false;
            }

            if (attachedHolders.isEmpty() || getItemCount() == 0) {
                pendingUpdate = false;
                return true;
            }

            return !pendingUpdate || updating && holdUpdates;
        }

        public void onHolderDetached(@NonNull ExposureViewHolder holder) {
            if (!enabled) {
                return;
            }
            // While an update is pending, each detach raises the number of reattachments expected
            // before the update ends.
            if (pendingUpdate) {
                expectedHolders++;
            }

            // With updates held and deferred and no page load pending, a detach is reported at
            // once, bypassing shouldDispatch.
            if (holdUpdates && deferUpdates && !BaseRecycleViewAdapter.this.pendingUpdate) {
                holder.onInvisible();
                return;
            }

            if (!shouldDispatch()) {
                return;
            }

            holder.onInvisible();
        }

        /**
         * true means invisible. Walks layout positions from the first to the last visible one and
         * skips positions without an ExposureViewHolder; this is not gated by enabled.
         */
        public final void dispatchVisibility(boolean isInvisible) {

            if (layoutManager == null) {
                AppLogger.LOG.e(TAG, "LayoutManager is null, can not update view holder");
                return;
            }

            if (recyclerView == null) {
                AppLogger.LOG.e(TAG, "RecycleView is null, can not update view holder");
                return;
            }

            int start = layoutManager.findFirstVisibleItemPosition();
            int end = layoutManager.findLastVisibleItemPosition();

            while (start <= end) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(start);
                if (viewHolder instanceof ExposureViewHolder) {
                    if (isInvisible)
                        ((ExposureViewHolder) viewHolder).onInvisible();
                    else {
                        ((ExposureViewHolder) viewHolder).onVisible();
                    }
                }
                start++;
            }
        }

        /**
         * Undoes attach by removing the data observer, both lifecycle observers and the LiveData
         * observer.
         */
        public void detach(@NonNull RecyclerView recyclerView) {
            unregisterAdapterDataObserver(dataObserver);
            removeLifecycleObservers();
            if (liveData != null) {
                liveData.removeObserver(liveDataObserver);
                liveData = null;
            }

        }

        public final void resetCounters() {
            boundHolders = 0;
            expectedHolders = 0;
        }

        /**
         * Unwraps base contexts until it reaches a FragmentActivity, and returns null if the chain
         * ends without one.
         */
        public final FragmentActivity findActivity(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof FragmentActivity) {
                    return (FragmentActivity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        public void onHolderAttached(@NonNull ExposureViewHolder holder) {
            if (!enabled) {
                return;
            }

            // Example: a change detaches 3 holders, so expected is 3. The first two reattaches
            // raise bound to 1 and 2 and fall through to the checks below. The third makes bound
            // equal expected, which ends the update, clears the adapter's updating flag and
            // returns, reporting visible only in the held, deferred, page-loaded case.
            if (pendingUpdate) {
                boundHolders++;
                if (boundHolders == expectedHolders) {
                    resetCounters();
                    pendingUpdate = false;
                    updating = false;

                    if (holdUpdates && deferUpdates && BaseRecycleViewAdapter.this.pendingUpdate) {
                        holder.onVisible();
                    }
                    return;
                } else if (boundHolders > expectedHolders) {
                    resetCounters();
                    pendingUpdate = false;
                    updating = false;
                }
            }

            // With updates held and deferred after a page load, every attach is reported visible.
            if (holdUpdates && deferUpdates && BaseRecycleViewAdapter.this.pendingUpdate) {
                holder.onVisible();
                return;
            }

            if (!shouldDispatch()) {
                return;
            }

            holder.onVisible();
        }

        public class LiveDataObserver implements Observer<Boolean> {

            @Override
            public void onChanged(Boolean enabled) {
                // Caches the flag that gates holder callbacks; becoming enabled ends any deferral.
                AdapterEnforcer.this.enabled = enabled;

                if (AdapterEnforcer.this.enabled) {
                    AdapterEnforcer.this.deferUpdates = false;
                }

                // 可见进入不可见、不可见进入可见，都需要调用队view的可见性处理函数
                AdapterEnforcer.this.dispatchVisibility(!enabled);
            }
        }
    }

    /**
     * Funnels every range callback into onChanged, and the final overrides keep subclasses from
     * handling them apart.
     */
    public abstract static class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public final void onItemRangeInserted(int start, int count) {
            onChanged();
        }

        @Override
        public final void onItemRangeMoved(int from, int to, int count) {
            onChanged();
        }

        @Override
        public final void onItemRangeRemoved(int start, int count) {
            onChanged();
        }

        @Override
        public final void onItemRangeChanged(int start, int count, @Nullable Object data) {
            onChanged();
        }

        @Override
        public final void onItemRangeChanged(int start, int count) {
            onChanged();
        }
    }


    private static final String TAG = "BaseRecycleViewAdapter";
}
