package com.welrovan.theme.store;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The theme screens bind through the theme module's mapper, which the app's root mapper
 * (com.p.launcher.DataBinderMapperImpl) lists. While the root mapper is still on pom.xml's exclude
 * list, the runtime is handed the theme mapper directly; once the root one builds, this does nothing.
 */
final class ThemeBindings {
    private ThemeBindings() {
    }

    static void useThemeMapperWithoutTheRoot() throws Exception {
        try {
            Class.forName("com.p.launcher.DataBinderMapperImpl");
            return;
        } catch (ClassNotFoundException e) {
            // Not built yet.
        }
        Field mappers = DataBindingUtil.class.getDeclaredField("sMappers");
        mappers.setAccessible(true);
        List<DataBinderMapper> list = new ArrayList<>();
        list.add(new com.welrovan.theme.DataBinderMapperImpl());
        mappers.set(null, list);
    }
}
