/*
 * Declares an empty public class with no fields or methods.
 */
package com.kwai.common.mock.user;

public class MockUserPresenter{
}
