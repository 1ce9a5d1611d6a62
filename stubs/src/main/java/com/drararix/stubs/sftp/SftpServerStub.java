// Stand-in for the customer's SFTP servers (Watsons and DC): an Apache SSHD SFTP server on its own local port.
package com.drararix.stubs.sftp;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

/**
 * Serves the folder stubs.sftp.root (its absolute paths are paths under that folder) to the user
 * and password the program's settings give (watsons.sftp-user-name / sftp-password), on
 * localhost:stubs.sftp.port. A test or the README puts files in the folder.
 */
@Component
@ConditionalOnProperty("stubs.sftp.port")
public class SftpServerStub {

    @Value("${stubs.sftp.port}")
    private int port;
    @Value("${stubs.sftp.root}")
    private String root;
    @Value("${watsons.sftp-user-name}")
    private String user;
    @Value("${watsons.sftp-password}")
    private String password;

    private SshServer server;

    @PostConstruct
    public void start() throws Exception {
        Path rootDir = Files.createDirectories(Paths.get(root));
        server = SshServer.setUpDefaultServer();
        server.setHost("localhost");
        server.setPort(port);
        // The host key is generated on first start and kept in that file, so it stays the same
        // across restarts but is never the customer server's own key.
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(rootDir.resolveSibling("pti-sftp-hostkey.ser")));
        server.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(rootDir.toAbsolutePath()));
        server.start();
    }

    public Path root() {
        return Paths.get(root);
    }

    @PreDestroy
    public void stop() throws Exception {
        server.stop(true);
    }
}
