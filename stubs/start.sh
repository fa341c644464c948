#!/usr/bin/env bash
# The program's start: builds it, starts the server stand-in (stubs/server/GameServers.java) on a
# free port of 127.0.0.1, then runs the app under Robolectric with the JVM proxy set to that
# server. The manifest brings up GHomeApplication and GameEngineActivity, and
# stubs/start/StartExample.java plays the game engine's part (login, product list, role report,
# buy, logout); the engine's native side is the stand-in target/native/libGameEngine.so. The
# app's log and the server's log go to the console. Stops the server when done; exits non-zero
# when the run fails.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -Dstyle.color=never test-compile
mvn -B -q -Dstyle.color=never dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start.classpath
mkdir -p target/server-classes
javac -d target/server-classes stubs/server/GameServers.java
rm -f target/server.port
java -cp target/server-classes GameServers stubs/server target/server.port &
server=$!
trap 'kill "$server" 2>/dev/null || true' EXIT
for _ in $(seq 100); do
    [ -s target/server.port ] && break
    kill -0 "$server"
    sleep 0.1
done
port=$(cat target/server.port)
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -Drobolectric.usePreinstrumentedJars=false \
    -Djava.library.path=target/native -cp "target/test-classes:target/classes:$(cat target/start.classpath)" \
    org.junit.runner.JUnitCore StartExample
