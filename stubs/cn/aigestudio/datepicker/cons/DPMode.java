// Stand-in for aigestudio DatePicker 2.x (cn.aigestudio.datepicker; not served by any registry): the picking mode;
// SINGLE reports the first tapped day.
package cn.aigestudio.datepicker.cons;

/**
 * Only SINGLE exists here; the library also has MULTIPLE and NONE.
 */
public enum DPMode {
    SINGLE
}
