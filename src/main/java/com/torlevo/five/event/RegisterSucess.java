package com.torlevo.five.event;

/** Posted after a user registered, with the name and password to log in with. */
public class RegisterSucess {
    private String username;
    private String password;

    public RegisterSucess(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() { return username; }
    public String getPassword() { return password; }
}
