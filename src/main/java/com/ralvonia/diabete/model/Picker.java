/*
 * Pairs any element with a picked flag for selection lists; the flag starts from the constructor
 * argument and switchState flips it, so two calls restore it.
 */
package com.ralvonia.diabete.model;

/**
 * 基本选择器实体类
 *
 */
public class Picker<T>
{
    private T element;
    private boolean picked;

    public Picker(T element, boolean picked)
    {
        this.element = element;
        this.picked = picked;
    }

    public T getElement()
    {
        return element;
    }

    public void setElement(T element)
    {
        this.element = element;
    }

    public boolean isPicked()
    {
        return picked;
    }

    public void setPicked(boolean picked)
    {
        this.picked = picked;
    }

    public void switchState()
    {
        this.picked = !picked;
    }
}
