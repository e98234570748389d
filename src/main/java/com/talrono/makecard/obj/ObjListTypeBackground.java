package com.talrono.makecard.obj;

/**
 * One entry of the background type list; the server answers it in the card types' form.
 */
public class ObjListTypeBackground extends ObjListTypeCard {
}
