/*
 * Stand-in for AnyPref (net.nashlegend.anypref), a small library over Android's SharedPreferences. This small
 * working replacement keeps its entry points: init(Context) once, then getPrefs(name), or getPrefs(Class) whose
 * name is the class's @PrefModel value (its canonical name when the value is empty or the annotation missing).
 */
package net.nashlegend.anypref;

import android.content.Context;

import net.nashlegend.anypref.annotations.PrefModel;

public class AnyPref {

    private static Context context;

    public static void init(Context context) {
        AnyPref.context = context.getApplicationContext();
    }

    public static SharedPrefs getPrefs(String name) {
        return new SharedPrefs(name, context);
    }

    public static SharedPrefs getPrefs(Class<?> clazz) {
        PrefModel model = clazz.getAnnotation(PrefModel.class);
        if (model == null || model.value().isEmpty()) {
            return getPrefs(clazz.getCanonicalName());
        }
        return getPrefs(model.value());
    }
}
