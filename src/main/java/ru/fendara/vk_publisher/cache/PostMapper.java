/*
 * Adapts VkDataSource.createPost into an RxJava Function: apply casts its argument to Post and
 * returns whatever the repository's createPost returns for it.
 */
package ru.fendara.vk_publisher.cache;

import io.reactivex.functions.Function;

import ru.fendara.vk_publisher.model.Post;

final class PostMapper implements Function {
    private final VkDataSource repository;

    private PostMapper(VkDataSource repository) {
        this.repository = repository;
    }

    static Function create(VkDataSource repository) {
        return new PostMapper(repository);
    }

    @Override
    public Object apply(Object o) {
        return repository.createPost((Post) o);
    }
}
