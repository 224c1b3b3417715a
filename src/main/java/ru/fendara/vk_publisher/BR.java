package ru.fendara.vk_publisher;

/** Written by hand: the data-binding compiler generated this class in the original build; the bindings use ids 1 and 2 as literals. */
public class BR {
    /**
     * Index 0 of DataBinderMapper.BR_NAMES, the only id named there.
     */
    public static final int _all = 0;
}
