/*
 * Marker type with no methods; FragmentHolder implements it.
 */
package ru.fendara.vk_publisher.view.presenter;

public interface FragmentSource {
}
