package ru.fendara.vk_publisher.cache;

import io.b.d.f_2;

import ru.fendara.vk_publisher.model.Post;

final class PostMapper implements f_2 {
    private final VkDataSource repository;

    private PostMapper(VkDataSource repository) {
        this.repository = repository;
    }

    static f_2 create(VkDataSource repository) {
        return new PostMapper(repository);
    }

    @Override
    public Object a(Object o) {
        return repository.createPost((Post) o);
    }
}
