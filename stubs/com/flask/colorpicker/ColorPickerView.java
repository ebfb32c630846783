// Stand-in for the flask colour picker library: holds only the wheel types.
package com.flask.colorpicker;

/**
 * Not a View here, unlike the library's colour wheel view.
 */
public class ColorPickerView {

    public enum WHEEL_TYPE { FLOWER, CIRCLE }
}
