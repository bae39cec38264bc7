/*
 * Mutable holder for one tag configuration: an id, macros keyed by name, rules, trigger ids,
 * events and tag ids. The getters return the live collections, so callers add to them directly.
 * reset clears everything and restores the empty id so that one instance can be reused.
 */
package com.huawei.hms.dtm.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagDefinition implements TagConfig {
    public String tagId = "";

    public final Map<String, Macro<?>> macros = new HashMap<String, Macro<?>>();

    public final List<Rule> rules = new ArrayList<Rule>();

    public final List<String> triggerIds = new ArrayList<String>();

    public final List<Event> events = new ArrayList<Event>();

    public final List<String> tagIds = new ArrayList<String>();

    public void reset() {
        tagId = "";
        macros.clear();
        rules.clear();
        triggerIds.clear();
        events.clear();
        tagIds.clear();
    }

    public void addMacro(Macro<?> macro) {
        // Keyed by macro.getName(), so a second macro with the same name replaces the first;
        // HashMap also accepts a null name.
        macros.put(macro.getName(), macro);
    }
    public boolean hasTriggerId(String triggerId) {
        // Linear search using String.equals; it returns true for null only if null was added.
        return triggerIds.contains(triggerId);
    }
    public List<Rule> getRules() {
        return rules;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public Map<String, Macro<?>> getMacros() {
        return macros;
    }

    public String getTagId() {
        return tagId;
    }

    public List<String> getTriggerIds() {
        return triggerIds;
    }

    public List<Event> getEvents() {
        return events;
    }

    public List<String> getTagIds() {
        return tagIds;
    }
}
