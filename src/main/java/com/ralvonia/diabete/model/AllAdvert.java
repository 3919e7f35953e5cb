package com.ralvonia.diabete.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds two advert lists; both stay null until set, and the setters keep the given list itself.
 */
public class AllAdvert implements Serializable {

    private List<FirstAdvert> firstAdvert;
    private List<SecondAdvert> secondAdvert;

    public List<FirstAdvert> getFirstAdvert() {
        return firstAdvert;
    }

    public void setFirstAdvert(List<FirstAdvert> firstAdvert) {
        this.firstAdvert = firstAdvert;
    }

    public List<SecondAdvert> getSecondAdvert() {
        return secondAdvert;
    }

    public void setSecondAdvert(List<SecondAdvert> secondAdvert) {
        this.secondAdvert = secondAdvert;
    }
}
