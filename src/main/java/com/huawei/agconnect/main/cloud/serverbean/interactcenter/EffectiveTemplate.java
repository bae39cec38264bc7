/*
 * Holds the template of a record (EffectiveRecord.template): its id, name, description, a set of
 * int switches and a list of EffectiveContent items. Each switch is a raw int kept exactly as set,
 * so this class decides nothing on its own and reads no meaning into any value. All fields are
 * public with direct getters and setters, and setContents stores the given list reference rather
 * than a copy.
 */
package com.huawei.agconnect.main.cloud.serverbean.interactcenter;

import java.util.List;

/**
 * Effective template info.
 *
 */
public class EffectiveTemplate {
    public String templateId;
    public String name;
    public String description;
    /**
     * The nine int fields from inputSwitch to confirmButtonAutoRedirect share one shape: default
     * 0, no range check, and a getter and setter each.
     */
    public int inputSwitch;
    public int optionBoxSwitch;
    public int confirmButtonSwitch;
    public int linkSwitch;
    public int attachmentDownloadSwitch;
    public int attachmentUploadSwitch;
    public int grantSaveSwitch;
    public int listSaveSwitch;
    /**
     * Not named as a switch but stored the same way; its meaning is left to the code that reads
     * it.
     */
    public int confirmButtonAutoRedirect;
    /**
     * Null until set; the getter returns the same list instance the setter received, so edits to
     * it change this template.
     */
    public List<EffectiveContent> contents;

    public List<EffectiveContent> getContents() {
        return contents;
    }

    public int getAttachmentDownloadSwitch() {
        return attachmentDownloadSwitch;
    }

    public int getAttachmentUploadSwitch() {
        return attachmentUploadSwitch;
    }

    public int getConfirmButtonAutoRedirect() {
        return confirmButtonAutoRedirect;
    }

    public int getConfirmButtonSwitch() {
        return confirmButtonSwitch;
    }

    public String getDescription() {
        return description;
    }

    public int getGrantSaveSwitch() {
        return grantSaveSwitch;
    }

    public int getInputSwitch() {
        return inputSwitch;
    }

    public int getLinkSwitch() {
        return linkSwitch;
    }

    public int getListSaveSwitch() {
        return listSaveSwitch;
    }

    public String getName() {
        return name;
    }

    public int getOptionBoxSwitch() {
        return optionBoxSwitch;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setAttachmentDownloadSwitch(int attachmentDownloadSwitch) {
        this.attachmentDownloadSwitch = attachmentDownloadSwitch;
    }

    public void setAttachmentUploadSwitch(int attachmentUploadSwitch) {
        this.attachmentUploadSwitch = attachmentUploadSwitch;
    }

    public void setConfirmButtonAutoRedirect(int confirmButtonAutoRedirect) {
        this.confirmButtonAutoRedirect = confirmButtonAutoRedirect;
    }

    public void setConfirmButtonSwitch(int confirmButtonSwitch) {
        this.confirmButtonSwitch = confirmButtonSwitch;
    }

    public void setContents(List<EffectiveContent> contents) {
        this.contents = contents;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGrantSaveSwitch(int grantSaveSwitch) {
        this.grantSaveSwitch = grantSaveSwitch;
    }

    public void setInputSwitch(int inputSwitch) {
        this.inputSwitch = inputSwitch;
    }

    public void setLinkSwitch(int linkSwitch) {
        this.linkSwitch = linkSwitch;
    }

    public void setListSaveSwitch(int listSaveSwitch) {
        this.listSaveSwitch = listSaveSwitch;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptionBoxSwitch(int optionBoxSwitch) {
        this.optionBoxSwitch = optionBoxSwitch;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
