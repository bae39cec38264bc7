package com.huawei.agconnect.main.feedback;

import androidx.core.content.FileProvider;

/**
 * This class is used to provide FileProvider,A file://Uri cannot be exposed outside of an application,
 * so inner app URIs need to be encapsulated with FileProvider.
 */
public class CustomFileProvider extends FileProvider {}
