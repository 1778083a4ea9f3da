/*
 * Holds one GlobalData reference, fixed at construction, for later use.
 */
package ru.telvolin.search.data.repositories.userdata.global;

public final class GlobalDataCapture {
    public final GlobalData globalData;

    public GlobalDataCapture(GlobalData globalData) {
        this.globalData = globalData;
    }
}
