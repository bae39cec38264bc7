package com.huawei.hms.dtm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Nothing in the app starts the tag-manager functions, so they run on a plain application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DtmCoreTest {
    private final EvalContext context = new EvalContext(Collections.<String, Object>emptyMap());

    @Test
    public void functionsRunByNameThroughMacros() throws EvalException {
        FunctionMacro macro = new FunctionMacro();
        macro.setFunctionName("__list");
        Map<String, Param<?>> params = new HashMap<>();
        params.put("a", new Param<>("1"));
        macro.addParams(params);
        Value<?> result = macro.execute(context);
        assertEquals(Collections.singletonList(new MapValue(params)), result.getValue());

        DynamicTagManager manager = DynamicTagManager.getInstance();
        assertEquals("Android", manager.getExecutable("platform").execute(context, null).getValue());
        assertEquals(Build.VERSION.RELEASE, manager.getExecutable("osVersion").execute(context, null).getValue());

        List<Value<?>> args = new ArrayList<>(Arrays.<Value<?>>asList(new StringValue("x")));
        Value<?> copied = new ListFunction().execute(context, args);
        args.add(new StringValue("y"));
        assertEquals(1, ((List<?>) copied.getValue()).size());
        assertEquals(2, ((List<?>) new FuncListFunction().execute(context, args).getValue()).size());
    }

    @Test
    public void wrongArgumentsEndInEvalException() {
        String[] names = {"__list", "__funclist"};
        for (String name : names) {
            try {
                DynamicTagManager.getInstance().getExecutable(name).execute(context, null);
                fail(name);
            } catch (EvalException e) {
                assertEquals(name + "#params error", e.getMessage());
            }
        }
        FunctionMacro unknown = new FunctionMacro();
        unknown.setFunctionName("nope");
        try {
            unknown.execute(context);
            fail();
        } catch (EvalException e) {
            assertEquals("Function :nope not exist", e.getMessage());
        }
    }

    @Test
    public void ruleFiresOnlyWhenEveryConditionHolds() {
        Rule rule = new Rule();
        assertTrue(rule.matches(context));
        rule.addCondition(new Condition("event", "click"));
        rule.addCondition(new Condition("page", "home"));
        Map<String, Object> data = new HashMap<>();
        data.put("event", "click");
        data.put("page", "home");
        assertTrue(rule.matches(new EvalContext(data)));
        data.put("page", "detail");
        assertFalse(rule.matches(new EvalContext(data)));
    }

    @Test
    public void buttonTopIsClampedBetweenStatusBarAndScreen() {
        ButtonPositioner.statusBarHeight = 75;
        ButtonPositioner.screenHeight = 2340;
        ButtonPositioner.buttonSize = 234;
        assertEquals(75, ButtonPositioner.getClampedTop(10));
        assertEquals(2181, ButtonPositioner.getClampedTop(2300));
        assertEquals(500, ButtonPositioner.getClampedTop(500));
    }
}
