package com.midelor.material.color;

/**
 * Data-binding mapper of the wallpaper-colour module, which the launcher's mapper lists among its
 * dependencies. The module binds no layouts of its own, so it maps as the util module's empty
 * mapper does.
 */
public class DataBinderMapperImpl extends com.midelor.util.DataBinderMapperImpl {
}
