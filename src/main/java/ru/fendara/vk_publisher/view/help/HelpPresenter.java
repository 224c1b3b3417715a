package ru.fendara.vk_publisher.view.help;

import ru.fendara.vk_publisher.view.base.presenter.BasePresenter;
import ru.fendara.vk_publisher.view.base.view.ErrorView;

/**
 * The help screen only shows its questions and answers; its items open themselves on a tap.
 */
public class HelpPresenter extends BasePresenter<ErrorView> {
}
