// Stand-in for YetAnotherConfigLib 3.
// The library draws the screen; here it keeps what it was built from, so the example reaches
// the options and their images.
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.YetAnotherConfigLib;

import net.minecraft.client.gui.screens.Screen;

public class YACLScreen extends Screen {
    public final YetAnotherConfigLib config;

    public YACLScreen(YetAnotherConfigLib config) {
        this.config = config;
    }

    // The save button: every pending value goes through its binding, then the config's save runs.
    public void finishOrSave() {
        this.config.categories().forEach(category -> category.groups().forEach(group ->
                group.options().forEach(option -> option.applyValue())));
        this.config.saveFunction().run();
    }
}
