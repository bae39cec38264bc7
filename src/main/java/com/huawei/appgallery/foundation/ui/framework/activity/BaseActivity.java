/*
 * Adds a title frame to the base activity: both setTitle overloads pass the new title to
 * updateTitle, which copies it into the frame's title bean and hands the bean back to the frame.
 * It also lets KeyHandler see every key except the menu key before the default handling, and
 * reports each resume to ResumeObserver after the base resume work.
 */
package com.huawei.appgallery.foundation.ui.framework.activity;

import android.view.KeyEvent;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;

import unnamed.ClickCallbacks;
import unnamed.Logger2;
import unnamed.ResumeObserver;
import unnamed.KeyHandler;
import unnamed.SpinnerView;

public abstract class BaseActivity<T extends ClickCallbacks>
        extends AbstractBaseActivity<T> {
    public SpinnerView titleFrame;

    public final void updateTitle(CharSequence name) {
        // Nothing happens until titleFrame is assigned, and null names are ignored; a frame
        // without a bean is also left unchanged.
        if (titleFrame == null || name == null) {
            return;
        }
        BaseTitleBean titleBean = titleFrame.a();
        if (titleBean != null) {
            titleBean.setName(name.toString());
            titleFrame.a(titleBean);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            Logger2.e("BaseActivity", getClass().getSimpleName() +
                    ", event.getKeyCode() == KeyEvent.KEYCODE_MENU");
            return true;
        }
        // KeyHandler's result is not used; super.onKeyDown still decides the return value.
        KeyHandler.a(keyCode, event, this);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        ResumeObserver.a().b(this);
    }

    @Override
    public void setTitle(int id) {
        super.setTitle(id);
        // The resource id is resolved to its string first, so both overloads share updateTitle.
        updateTitle(getString(id));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        updateTitle(title);
    }
}
