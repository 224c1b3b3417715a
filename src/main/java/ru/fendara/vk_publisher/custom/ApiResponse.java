package ru.fendara.vk_publisher.custom;

/**
 * Holds only the nested ApiError type, with no fields or methods.
 */
public class ApiResponse {

    // An answer of the API that reports an error instead of data
    public static class ApiError extends Exception {
    }
}
