package com.garrenor.men.sunglasses.photo.editor;

/**
 * A row of the font list.
 */
public class Model {

    /**
     * Null until setName is called; MyAdapter shows it as the row text.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
