/*
 * Holds a list of conditions plus two stored macro lists, then and else. matches evaluates each
 * condition against the context's data in order, stops at the first false, and returns true when
 * there are no conditions. Equality and the hash code depend only on the conditions, not on either
 * macro list.
 */
package com.huawei.hms.dtm.core;

import java.util.ArrayList;
import java.util.List;

public class Rule {
    public final List<Condition> conditions = new ArrayList<Condition>();

    public final List<Macro<?>> thenMacros = new ArrayList<Macro<?>>();

    public final List<Macro<?>> elseMacros = new ArrayList<Macro<?>>();

    public List<Macro<?>> getThenMacros() {
        return thenMacros;
    }

    public void addThenMacro(Macro<?> macro) {
        thenMacros.add(macro);
    }

    public void addCondition(Condition condition) {
        conditions.add(condition);
    }

    public void addAllThenMacros(List<Macro<?>> thenMacros) {
        this.thenMacros.addAll(thenMacros);
    }

    public boolean matches(EvalContext context) {
        for (Condition condition : conditions) {
            boolean success = condition.evaluate(context.getData());
            if (!success) {
                return false;
            }
        }
        return true;
    }

    public List<Macro<?>> getElseMacros() {
        return elseMacros;
    }

    public void addElseMacro(Macro<?> macro) {
        elseMacros.add(macro);
    }

    public void addAllElseMacros(List<Macro<?>> elseMacros) {
        this.elseMacros.addAll(elseMacros);
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public boolean isEmpty() {
        // True only when conditions, then-macros and else-macros are all empty.
        return conditions.isEmpty() && thenMacros.isEmpty() && elseMacros.isEmpty();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Rule)) {
            return false;
        }
        Rule another = (Rule) obj;
        List<Condition> condition = another.conditions;
        if (condition.size() != conditions.size()) {
            return false;
        }
        return conditions.containsAll(condition);
    }

    @Override
    public int hashCode() {
        return conditions.hashCode();
    }
}
