/*
 * Gathers posts for one view together with a loaded flag that starts out true.
 */
package ru.fendara.vk_publisher.model;

import java.util.ArrayList;
import java.util.List;

public class PostCollection {
    private boolean loaded = true;
    /**
     * Created with the object and never replaced; getPosts returns this same list and addPost
     * appends to it in place.
     */
    private List<Post> posts = new ArrayList<>();

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public void addPost(Post post) {
        posts.add(post);
    }
}
