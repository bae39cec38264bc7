/*
 * Creates the click-and-style delegate for a given button class. A lazily loaded DelegateRegistry
 * maps button classes to delegate classes. createDelegate looks up the class, falls back to
 * DefaultButtonDelegate when none is registered, and otherwise builds the delegate by reflection
 * through its (Context) constructor. sFactory is exposed through getFactory so DownloadButton's
 * static initialiser can call init on it.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.button;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.LogUtil;
import unnamed.LazyLoadImpl;
import unnamed.ButtonDelegate;
import unnamed.Initializable2;
import unnamed.LazyLoadManager;

/**
 * Button工厂
 */
@LazyLoadImpl(ButtonFactory.DelegateRegistry.class)
public class ButtonFactory
{
    public static Initializable2 sFactory;

    /**
     *  关联所有的代理按钮，用于创建按钮
     */
    public static class DelegateRegistry
    {
        /**
         * A ConcurrentHashMap allows no null keys, so createDelegate with a null type throws on
         * the lookup.
         */
        public Map<Class<? extends BaseDownloadButton>, Class<? extends ButtonDelegate>> delegates = new ConcurrentHashMap<>();
    }

    /**
     * 构造异常，通常由反射引起
     */
    public static final class ButtonConstructorException extends RuntimeException
    {
        public ButtonConstructorException(String message, Throwable cause)
        {
            super(message, cause);
        }
    }

    public static Initializable2 getFactory()
    {
        return sFactory;
    }

    /**
     * 对外暴露的创建delegate的方法
     * @param type   对应哪个按钮
     * @param context 上下文
     * @return       按钮代理
     */
    public static ButtonDelegate createDelegate(Class<? extends BaseDownloadButton> type, Context context)
    {
        // LazyLoadManager supplies the registry instance tied to DelegateRegistry.class, so
        // lookups and registrations go through whatever instance it hands out.
        Map<Class<? extends BaseDownloadButton>, Class<? extends ButtonDelegate>> buttons = LazyLoadManager.getInstance(DelegateRegistry.class).delegates;
        Class<? extends ButtonDelegate> delegateType = buttons.get(type);
        if (delegateType == null)
        {
            LogUtil.d("ButtonFactory", "delegate do not register.");
            return new DefaultButtonDelegate(context);
        }

        try
        {
            // The delegate class must declare a constructor taking exactly one Context. A missing
            // constructor, a failing constructor or an inaccessible or abstract class all surface
            // as an unchecked ButtonConstructorException with the cause attached.
            Constructor<? extends ButtonDelegate> constructor = delegateType.getDeclaredConstructor(Context.class);
            return constructor.newInstance(context);
        }
        catch (InvocationTargetException ex)
        {
            throw new ButtonConstructorException("create Delegate failed.", ex);
        }
        catch (NoSuchMethodException ex)
        {
            throw new ButtonConstructorException("create Delegate failed.", ex);
        }
        catch (InstantiationException ex)
        {
            throw new ButtonConstructorException("create Delegate failed.", ex);
        }
        catch (IllegalAccessException ex)
        {
            throw new ButtonConstructorException("create Delegate failed.", ex);
        }
    }
}
